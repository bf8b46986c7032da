/** Stand-in for the JMessage IM SDK's result callback. Plain local stand-in: there is no IM server here. */
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
