/* Stand-in for the push service's application service: runs the tasks handed to it. */
package com.onesignal.core.internal.application.impl;

public class a {
    public static Object r;

    public void a(Runnable task) {
        task.run();
    }
}
