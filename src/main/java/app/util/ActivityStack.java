/*
 * Lazily creates a singleton that keeps pushed activities on a stack. getTopActivity reads the
 * most recently pushed activity under the stack's lock.
 */
package app.util;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    public ActivityStack(){
    }

    public volatile static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * This is static, so one stack is shared by every instance.
     */
    public static final Stack<Activity> stack = new Stack<>();

    public void push(Activity a) {
        stack.add(a);
    }

    public static Activity getTopActivity() {
        synchronized (stack) {
            if (stack.size() > 0) {
                return stack.get(stack.size() - 1);
            } else {
                // An empty stack gives null, so callers must check the result.
                return null;
            }
        }
    }
}
