package com.LordeRen.Game1;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

/**
 * The start example, playing Unity's part: Init with the account server's stand-in, then Login,
 * printing each message that Unity receives and the screen that opens. Not part of the plain test
 * run; README.md gives its command.
 */
public class UnityExample extends UnityBridge {
    private int printed;

    @Test
    public void start() {
        System.out.println("Unity calls Init(" + UNITY_OBJECT + ", 1, " + server.url() + ", tsbys, false)");
        init(false);
        print();
        System.out.println("Unity calls Login(\"\")");
        unity("Login", "");
        print();
    }

    private void print() {
        for (String message : unityMessages().subList(printed, unityMessages().size())) {
            System.out.println("  Unity receives " + message);
        }
        printed = unityMessages().size();
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (screen != null) {
            System.out.println("  screen opens: " + screen.getComponent().getShortClassName());
        }
    }
}
