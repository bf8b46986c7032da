/** Stand-in for the JMessage IM SDK's conversation. Plain local stand-in: there is no IM server here. */
package cn.jpush.im.android.api.model;

public class Conversation {
    private final String title;

    public Conversation(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
