package com.rentetor.fjdbqq;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: Robolectric is the Android host that starts AppActivity, and this class plays
 * the game script's side of the engine bridge. Each line of standard input, "Class.method arg ...",
 * calls that public static method of com.rentetor.fjdbqq.Class; then the main looper runs what is
 * due, delayed tasks too, and a return value is printed. Log lines print as they happen. An
 * optional program argument is a link that the launching intent carries.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    public static void main(String[] args) {
        if (args.length > 0) {
            // The argument goes through a system property because run() executes in a test
            // instance that JUnit creates, not in main.
            System.setProperty("fjdbqq.link", args[0]);
        }
        // Runs the single test, run(). The exit code is 0 only if it passed.
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private int toastsShown;

    @Test
    public void run() throws Exception {
        // Log lines print to standard output as they are written.
        ShadowLog.stream = System.out;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class);
        String link = System.getProperty("fjdbqq.link");
        if (link != null) {
            intent.setData(Uri.parse(link));
        }
        Robolectric.buildActivity(AppActivity.class, intent).setup();
        // Tasks that setup left behind run before the first input line.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        showScreen(shadowOf(RuntimeEnvironment.getApplication()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // An empty or blank line yields one empty word, and that line is skipped.
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            try {
                call(words);
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace(System.out);
            } catch (ReflectiveOperationException | RuntimeException e) {
                System.out.println("cannot call " + line + ": " + e);
            }
            showScreen(shadowOf(RuntimeEnvironment.getApplication()));
        }
    }

    /** Prints what Android would show a person: the toasts and activities started since the last line. */
    private void showScreen(ShadowApplication app) {
        List<Toast> toasts = app.getShownToasts();
        // toastsShown persists between calls, so each toast prints once.
        for (; toastsShown < toasts.size(); toastsShown++) {
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
        }
        // getNextStartedActivity takes each intent off the queue, so each prints once.
        for (Intent started; (started = app.getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started);
        }
    }

    private static void call(String[] words) throws ReflectiveOperationException {
        // A word with no dot makes substring throw, and that is reported as "cannot call".
        int dot = words[0].lastIndexOf('.');
        Class<?> type = Class.forName("com.rentetor.fjdbqq." + words[0].substring(0, dot));
        String name = words[0].substring(dot + 1);
        // The first public method with this name and argument count wins; overloads with the same
        // count are not told apart.
        for (Method method : type.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (!method.getName().equals(name) || params.length != words.length - 1) {
                continue;
            }
            Object[] args = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
                String word = words[i + 1];
                // Only int and boolean are converted; everything else is passed as a String. A
                // word that is not a number throws NumberFormatException. Boolean.valueOf gives
                // false for anything but "true", in any case.
                args[i] = params[i] == int.class ? (Object) Integer.valueOf(word)
                        : params[i] == boolean.class ? (Object) Boolean.valueOf(word) : word;
            }
            // The receiver is null, so only static methods work; an instance method throws
            // NullPointerException.
            Object result = method.invoke(null, args);
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            if (method.getReturnType() != void.class) {
                // A null result prints "null".
                System.out.println(result);
            }
            return;
        }
        throw new NoSuchMethodException(words[0] + " with " + (words.length - 1) + " arguments");
    }
}
