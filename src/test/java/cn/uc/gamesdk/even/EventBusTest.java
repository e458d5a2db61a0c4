/*
 * Checks that a registered SDKEventReceiver's @Subscribe methods, private or static, receive
 * published events with a matching id together with their arguments. Extra arguments are dropped,
 * unmatched ids reach nobody, and nothing arrives after the receiver is unregistered.
 */
package cn.uc.gamesdk.even;

import static org.junit.Assert.assertEquals;

import cn.uc.gamesdk.UCGameSdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventBusTest {

    static final List<String> calls = new ArrayList<String>();

    static class GameReceiver extends SDKEventReceiver {
        @Subscribe(event = 4)
        private void onLogin(String sid, Integer code) {
            calls.add("login " + sid + " " + code);
        }

        @Subscribe(event = 13)
        static void onLogout() {
            calls.add("logout");
        }
    }

    @Test
    public void subscribersGetTheirEventsWithParamsUntilUnregistered() {
        GameReceiver receiver = new GameReceiver();
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);

        EventPublisher.instance().publish(4, "sid-9", 7);
        // onLogout takes no parameters, so the extra argument ignored is dropped and the call is
        // recorded as plain logout.
        EventPublisher.instance().publish(13, "ignored");
        EventPublisher.instance().publish(5, "nobody");
        assertEquals("[login sid-9 7, logout]", calls.toString());

        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
        EventPublisher.instance().publish(4, "sid-10", 8);
        EventPublisher.instance().publish(13);
        // Still 2, because neither the sid-10 login nor the bare logout reached the unregistered
        // receiver.
        assertEquals(2, calls.size());
    }
}
