/*
 * Shows message templates as title-and-text rows sorted by title, and reports taps by position to
 * a MessageListener. setMessageArrayList sorts the given list in place, case-insensitively by
 * title, keeps that list and rebinds every row. Each bound row's click passes its current adapter
 * position to the listener if one is set.
 */
package com.dralezo.digisalon.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.model.messageTemplateModel.MessageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PromotionalMessageAdapter extends RecyclerView.Adapter<PromotionalMessageAdapter.ViewHolder> {

  private Context context;
  private List<MessageModel> messageArrayList;
  private MessageListener messageListener;

  public PromotionalMessageAdapter(Context context) {
    this.context = context;
    messageArrayList = new ArrayList<>();
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.itemview_message, parent, false);
    ViewHolder viewHolder = new ViewHolder(view);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    MessageModel messageModel = messageArrayList.get(position);

    // A null entry returns early, leaving the holder with the texts and click listener from
    // whatever row it showed before.
    if (messageModel == null) {
      return;
    }

    // A null title leaves the TextView unchanged, whereas a null message clears the text to an
    // empty string.
    if (messageModel.getTitle() != null) {
      holder.messageTitleTv.setText(messageModel.getTitle());
    }

    if (messageModel.getMessage() != null) {
      String message = messageModel.getMessage();
      holder.tvMessageDes.setText(message);
    } else {
      holder.tvMessageDes.setText("");
    }

    holder.itemView.setOnClickListener(view -> {
      if (messageListener != null) {
        // getAdapterPosition is read at click time rather than the bound position, so the index
        // follows inserts and removals; it can be RecyclerView.NO_POSITION (-1) while the row is
        // being removed.
        messageListener.onMessageClick(holder.getAdapterPosition());
      }
    });

  }

  @Override
  public int getItemCount() {
    return messageArrayList.size();
  }

  public void setMessageListener(MessageListener messageListener) {
    this.messageListener = messageListener;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    TextView messageTitleTv;
    TextView tvMessageDes;
    LinearLayout messageSendLlClick;

    public ViewHolder(View itemView) {
      super(itemView);
      messageTitleTv = itemView.findViewById(R.id.message_title_tv);
      tvMessageDes = itemView.findViewById(R.id.tv_message_des);
      messageSendLlClick = itemView.findViewById(R.id.message_send_ll_click);
    }
  }

  public void setMessageArrayList(List<MessageModel> messageArrayList) {
    Collections.sort(messageArrayList, new Comparator<MessageModel>() {
      @Override
      public int compare(MessageModel messageModel, MessageModel t1) {
        // Both titles are lowercased, so "apple" comes before "Banana"; the comparison calls
        // getTitle on every entry.
        return messageModel.getTitle().toLowerCase().compareTo(t1.getTitle().toLowerCase());
      }
    });
    this.messageArrayList = messageArrayList;
    notifyDataSetChanged();
  }

  public interface MessageListener {
    void onMessageClick(int position);
  }
}
