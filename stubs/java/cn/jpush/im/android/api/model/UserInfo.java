/** Stand-in for the JMessage IM SDK's user profile. Plain local stand-in: there is no IM server here. */
package cn.jpush.im.android.api.model;

public class UserInfo {
    private String nickname;

    public enum Field {
        nickname
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
