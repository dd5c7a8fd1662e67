/*
 * Binds a list of messages into RecyclerView rows built on AbsRecyclerViewAdapter.
 * onCreateViewHolder inflates one ItemViewHolder per row. onBindViewHolder then fills in a read or
 * unread icon from the item's is_read flag, plus the title, content and creation time. itemClick
 * only swaps the icon to the read state. The list item's is_read value stays unchanged, so a later
 * rebind shows the icon from the data again.
 */
package com.lanvovan.shijie.module.entry.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvovan.shijie.R;
import com.lanvovan.shijie.base.AbsRecyclerViewAdapter;
import com.lanvovan.shijie.entity.MessageInfo;

import java.util.List;

public class MessageAdapter extends AbsRecyclerViewAdapter {

    private List<MessageInfo.ListBean> messageList;

    public MessageAdapter(RecyclerView recyclerView, List<MessageInfo.ListBean> messageList) {
        super(recyclerView);
        this.messageList = messageList;
    }


    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        // Passing the parent with attach set to false gives the row the parent's layout params;
        // RecyclerView attaches the row itself.
        return new ItemViewHolder(LayoutInflater.from(getContext()).
                inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            MessageInfo.ListBean mlistBean = messageList.get(position);
            // Only "0" and "1" set an icon. Any other value leaves whatever icon the recycled
            // holder showed last.
            if (mlistBean.getIs_read().equals("0")){
                itemViewHolder.mMessageIsRead.setImageResource(R.mipmap.icon_shijie_message_unread);
            }else if (mlistBean.getIs_read().equals("1")){
                itemViewHolder.mMessageIsRead.setImageResource(R.mipmap.icon_shijie_message_readed);
            }
            itemViewHolder.mMessageTitle.setText(mlistBean.getTitle());
            itemViewHolder.mMessageContent.setText(mlistBean.getContent());
            itemViewHolder.mMessageTime.setText(mlistBean.getCreate_time());
        }
        super.onBindViewHolder(holder, position);
    }

    public void itemClick(ClickableViewHolder holder) {

        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.mMessageIsRead.setImageResource(R.mipmap.icon_shijie_message_readed);

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder never indexes into it.
        return messageList != null ? messageList.size() : 0;
    }


    private class ItemViewHolder extends ClickableViewHolder {
        ImageView mMessageIsRead;
        TextView mMessageTitle;
        TextView mMessageContent;
        TextView mMessageTime;


        public ItemViewHolder(View itemView) {
            super(itemView);
            mMessageIsRead = $(R.id.item_isRead);
            mMessageTitle = $(R.id.item_title);
            mMessageContent = $(R.id.item_content);
            mMessageTime = $(R.id.item_time);
        }
    }
}
