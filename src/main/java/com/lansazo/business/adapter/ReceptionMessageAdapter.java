/*
 * Shows the messages of one chat conversation with the newest at the top. Nothing is listed until
 * refreshAdapter runs. It reads every message of the conversation looked up in the constructor,
 * sorts them by time, fills an array in reverse order, marks everything read and redraws. Binding
 * reads three string attributes and the text body of the message at each position. Row taps go to
 * the listener set by setMClickListener.
 */
package com.lansazo.business.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.feiyu.library.util.KLoger;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.helpdesk.easeui.util.SmileUtils;
import com.lansazo.business.R;
import com.lansazo.business.application.MyApplication;
import com.lansazo.business.common.MRecyclerItemClickListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息的列表页
 */
public class ReceptionMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context context;
    private Conversation conversation;
    private List<Message> list;
    /**
     * Backing store for the rows. It is null until the first refresh, which keeps getItemCount at
     * zero.
     */
    Message[] messages = null;
    protected MRecyclerItemClickListener mClickListener;

    public ReceptionMessageAdapter(Context context, String conversationId) {
        this.context = context;
        // Looked up once. Only refreshAdapter pulls the current messages out of this conversation.
        conversation = ChatClient.getInstance().chatManager().getConversation(conversationId);
        mInflater = LayoutInflater.from(context);
    }

    public List<Message> getMessageList() {
        return list;
    }

    /**
     * 刷新适配器，添加一条新的消息之类的我们就调用这个方法
     */
    public void refreshAdapter() {
        KLoger.d("====?刷新适配器??");
        // Collections.sort below rearranges this same list object.
        list = conversation.getAllMessages();
        // 进行排序，按照消息的时间戳（较早在前，较新在后）
        Collections.sort(list, new Comparator<Message>() {
            @Override
            public int compare(Message o1, Message o2) {
                return Long.compare(o1.getMsgTime(), o2.getMsgTime());
            }
        });
        // The ascending list is copied and then reversed, so index 0 holds the latest message. For
        // example, times 5, 9, 7 sort to 5, 7, 9 and the array becomes 9, 7, 5.
        messages = list.toArray(new Message[list.size()]);
        reverse(messages, 0, messages.length - 1);
        // Every refresh marks all messages read, then notifyDataSetChanged redraws all rows.
        conversation.markAllMessagesAsRead();
        notifyDataSetChanged();
    }

    public void setMClickListener(MRecyclerItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * Returned in display order, newest first.
     */
    public Message[] getMessageArray() {
        return messages;
    }

    //递归反转
    private static void reverse(Message[] data, int low, int high) {
        // Recursion moves one pair inward per call, about length/2 calls deep. An empty array
        // gives high = -1 and a single element gives low == high; both stop here.
        if (low >= high) return;

        Message temp = data[low];
        data[low] = data[high];
        data[high] = temp;

        reverse(data, low + 1, high - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one layout is used for every position.
        return new CategoryHolder(mInflater.inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CategoryHolder categoryHolder = (CategoryHolder) holder;
        String dateTime = null, content = null, image = null, title = null;
        // Separate try blocks mean a failed lookup nulls only its own value, and the remaining
        // fields still fill in.
        try {
            dateTime = messages[position].getStringAttribute("date_time");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        try {
            content = messages[position].getStringAttribute("content");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        try {
            image = messages[position].getStringAttribute("image");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        // Treats null, empty and the text "null" as no image and hides the view. The else branch
        // restores visibility for recycled rows.
        if (image == null || "".equals(image) || "null".equals(image)) {
            categoryHolder.bgImg.setVisibility(View.GONE);
        } else {
            categoryHolder.bgImg.setVisibility(View.VISIBLE);
            KLoger.d("=====iamge>>>" + image);
            // Loads with full disk caching and the default avatar as placeholder.
            Glide.with(context).load(image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.hd_default_avatar)
                    .into(categoryHolder.bgImg);
        }

        // Casting a non-text body fails and the catch leaves title null. SmileUtils converts the
        // text and String.valueOf flattens it to a plain string.
        try {
            EMTextMessageBody textMessageBody = ((EMTextMessageBody) messages[position].getBody());
            title = String.valueOf(SmileUtils.getSmiledText(MyApplication.getMyApplication(), textMessageBody.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty strings replace nulls so recycled rows get cleared.
        categoryHolder.titleTv.setText(title == null ? "" : title);
        categoryHolder.description.setText(content == null ? "" : content);
        categoryHolder.timeTv.setText(dateTime == null ? "" : dateTime);
        // The listener keeps the position as it was when bound and sends it with 0 and the row
        // view.
        categoryHolder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickListener.onItemClick(position, 0, categoryHolder.relative);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Stays zero until messages is filled by refreshAdapter.
        return messages == null ? 0 : messages.length;
    }


    /**
     * Caches the four views and container of a message row once per inflation.
     */
    private class CategoryHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relative;
        public TextView titleTv, timeTv;
        public ImageView bgImg;
        public TextView description;

        public CategoryHolder(View itemView) {
            super(itemView);
            relative = itemView.findViewById(R.id.item_message);
            titleTv = itemView.findViewById(R.id.tv_message_item_title);
            timeTv = itemView.findViewById(R.id.tv_message_item_time);
            bgImg = itemView.findViewById(R.id.img_message_item_bg);
            description = itemView.findViewById(R.id.tv_message_item_description);
        }
    }

}
