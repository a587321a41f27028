// Stand-in for the trade SDK's sign-in service: signs in at once, with no account, under a fresh random openId.
package com.alibaba.baichuan.trade.biz.login;

import java.util.UUID;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private Session session;

    public static class Session {
        public final String openId = UUID.randomUUID().toString();
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void showLogin(AlibcLoginCallback callback) {
        session = new Session();
        callback.onSuccess(0);
    }

    public Session getSession() {
        return session;
    }

    public void logout(AlibcLoginCallback callback) {
        if (session == null) {
            callback.onFailure(-3, "nobody is signed in");
        } else {
            session = null;
            callback.onSuccess(0);
        }
    }
}
