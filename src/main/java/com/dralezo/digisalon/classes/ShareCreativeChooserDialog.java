package com.dralezo.digisalon.classes;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.utils.AppConstants;

/**
 * Bottom sheet choosing how a post goes to Facebook: now, or at a chosen time. With the argument
 * "Type" = ShareMode.RESCHEDULE the second option reads "Reschedule".
 */
public class ShareCreativeChooserDialog extends PreviewDialog {

    /** For the system's re-creation of the sheet; see PreviewDialog(). */
    public ShareCreativeChooserDialog() {
    }

    public ShareCreativeChooserDialog(final ShareListener shareListener) {
        super(R.layout.bottom_sheet_share_chooser, new int[]{R.id.cv_post_now, R.id.cv_schedule},
                new OptionListener() {
                    @Override
                    public void onClickOption(int index) {
                        if (index == 0) {
                            shareListener.onClickPost();
                        } else {
                            shareListener.onClickSchedule();
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null
                && getArguments().getSerializable("Type") == AppConstants.ShareMode.RESCHEDULE) {
            ((TextView) view.findViewById(R.id.tv_schedule)).setText("Reschedule");
        }
    }

    public interface ShareListener {
        void onClickSchedule();

        void onClickPost();
    }
}
