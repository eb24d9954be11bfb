/*
 * Shows a short message over a transparent screen and closes itself. setUp puts the text from the
 * intent, or a default, into the TextView. A Handler then closes the screen after 2000 ms unless a
 * tap on the layout closes it first. Both ways out, and the back key, use the fade_out animation.
 */
package com.dralezo.digisalon.ui.message;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.base.BaseActivity;

public class TransparentMessageActivity extends BaseActivity {

  @BindView(R.id.imageviewTrans)
  ImageView imageView;
  @BindView(R.id.relative_layout)
  RelativeLayout relativeLayout;
  @BindView(R.id.tv_thanks_message)
  TextView textViewMessage;

  private String message = "Messages \n will be delivered shortly";

  @Override
  protected int setLayout() {
    return R.layout.activity_transparent_message;
  }

  @Override
  protected Unbinder setUnBinder() {
    return ButterKnife.bind(this);
  }

  @Override
  protected void setUp() {
    getExtras();
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        onClickLayout();
      }
    }, 2000);
  }

  private void getExtras() {
    if (getIntent().getExtras() != null) {
      // When the intent has any extras, the "Message" value replaces the default; Bundle.getString
      // returns null if that key is absent.
      message = getIntent().getExtras().getString("Message");
    }
    textViewMessage.setText(message);
  }


  @OnClick(R.id.relative_layout)
  public void onClickLayout() {
    finish();
    overridePendingTransition(R.anim.fade_out, R.anim.fade_out);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.fade_out, R.anim.fade_out);
  }
}
