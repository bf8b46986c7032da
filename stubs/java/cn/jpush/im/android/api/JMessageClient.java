/** Stand-in for the JMessage IM SDK's client. Plain local stand-in: there is no IM server here, state is kept in memory. */
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.List;

public final class JMessageClient {
    private static UserInfo myInfo = new UserInfo();
    private static final List<Conversation> CONVERSATIONS = new ArrayList<>();

    private JMessageClient() {
    }

    public static synchronized UserInfo getMyInfo() {
        return myInfo;
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        synchronized (JMessageClient.class) {
            if (info != null) {
                myInfo = info;
            }
        }
        if (callback != null) {
            callback.gotResult(0, "Success");
        }
    }

    public static synchronized List<Conversation> getConversationList() {
        return new ArrayList<>(CONVERSATIONS);
    }
}
