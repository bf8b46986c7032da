/*
 * Shows the messaging client's conversation titles in a single text view, one title per line, or
 * "暂无会话" when there are none. The list is read once, when the view is created, so conversations
 * added later appear only after the view is rebuilt.
 */
package com.myJiGuang.conversation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

/**
 * The chat list on the home page: the title of each conversation of the messaging service.
 */
public class MyConversationListFragmentInHome extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        // Padding is given in raw pixels, so it looks smaller on denser screens.
        textView.setPadding(32, 16, 32, 16);
        List<String> titles = new ArrayList<>();
        for (Conversation conversation : JMessageClient.getConversationList()) {
            titles.add(conversation.getTitle());
        }
        // Joining with "\n" puts each title on its own line, e.g. two chats give two lines with no
        // trailing break.
        textView.setText(titles.isEmpty() ? "暂无会话" : String.join("\n", titles));
        return textView;
    }
}
