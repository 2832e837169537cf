/*
 * Base for Robolectric tests of the SDK. Before each test it starts a GameServer and points
 * GlobalData's base URL at it. After each test it stops the server, clears Umeng's static flags
 * and records, and nulls the static instance fields of the listed classes so the next test builds
 * them again. Helpers let a test pump the main looper until a condition holds, move its clock
 * forward, or run code whose System.exit call becomes an exception.
 */
package com.lt.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lt.sdk.basic.control.GlobalData;
import com.lt.sdk.stubs.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs each test on a fresh SDK: the game-server stand-in on a free loopback port, the app's
 * start as Robolectric makes it, and the SDK's singletons cleared after the test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * Fully qualified names of classes whose self-typed static fields resetSdk clears; a name that
     * cannot be loaded makes Class.forName throw, which fails the test.
     */
    private static final String[] SINGLETONS = {
            "com.lt.sdk.base.plugin.PluginManager", "com.lt.sdk.base.plugin.channel.ChannelManager",
            "com.lt.sdk.base.plugin.ad.AdManager", "com.lt.sdk.base.control.AdControl",
            "com.lt.sdk.base.pub.SDKPlatform", "com.lt.sdk.base.pub.SDKAdPlatform", "com.lt.sdk.base.server.ServerManager",
            "com.lt.sdk.base.demo.DefaultSDKPlatform", "com.lt.sdk.base.plugin.impute.ImputeManager",
            "com.lt.sdk.base.plugin.other.OtherManager", "com.lt.sdk.base.plugin.stat.StatManager",
            "com.lt.sdk.base.plugin.umg.UmengManager", "com.lt.sdk.base.control.ctrl.AdSwitchCtrl",
            "com.lt.sdk.base.control.ctrl.BannerCtrl", "com.lt.sdk.base.control.ctrl.InoutCtrl",
            "com.lt.sdk.base.control.ctrl.IntersCtrl", "com.lt.sdk.base.control.ctrl.IntersMultipleCtrl",
            "com.lt.sdk.base.control.ctrl.VirtualCtrl", "com.lt.sdk.base.control.ctrl.JumpCtrl",
            "com.lt.sdk.base.control.ctrl.SpecialCtrl", "com.lt.sdk.base.control.ctrl.PrivacyCtrl",
            "com.lt.sdk.basic.control.SDKCenter", "com.lt.sdk.basic.control.GlobalData",
            "com.lt.sdk.basic.plugs.channel.ChannelManager", "com.lt.sdk.basic.plugs.report.ReportManager",
            "com.lt.sdk.basic.plugs.ad.AdManager2", "com.lt.sdk.basic.plugs.other.OtherPluginManager",
            "com.lt.sdk.basic.plugs.stat.StatPluginHolder", "com.lt.sdk.basic.plugs.umg.UmgPluginHolder",
            "com.lt.sdk.basic.control.ctrl.AdSwitchCtrl", "com.lt.sdk.basic.control.ctrl.AasCtrl",
            "com.lt.sdk.basic.control.ctrl.BannerCtrl", "com.lt.sdk.basic.control.ctrl.IcCtrl",
            "com.lt.sdk.basic.control.ctrl.InoutCtrl", "com.lt.sdk.basic.control.ctrl.IntersCtrl",
            "com.lt.sdk.basic.control.ctrl.IntersMoreCtrl", "com.lt.sdk.basic.control.ctrl.ScCtrl",
            "com.lt.sdk.basic.control.ctrl.ThCtrl", "com.lt.sdk.basic.control.ctrl.FloatingCtrl",
            "com.lt.sdk.basic.common.utils.SDKDateUtils", "com.lt.sdk.channel.mi.MiSDK",
            "com.lt.sdk.report.umeng.UmSDK", "com.lt.sdk.other.ctrl.FunctionSDK",
            "com.xiaomi.gamecenter.sdk.MiCommplatform",
    };

    protected GameServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks for any free port. GlobalData is in SINGLETONS, so after an earlier test's
        // reset this call builds a fresh instance whose app key the server receives.
        server = new GameServer(0, GlobalData.getInstance().getAppKey());
        server.start();
        // The URL is taken from the running server because, with port 0, the port is picked when
        // it starts.
        GlobalData.getInstance().setBaseUrl(server.getBaseUrl());
    }

    @After
    public void resetSdk() throws Exception {
        server.stop();
        // These Umeng statics are not among the cleared singleton fields, so they are reset here
        // for the next test's init and event checks.
        com.umeng.commonsdk.UMConfigure.initialized = false;
        com.umeng.commonsdk.UMConfigure.preInitAppKey = null;
        com.umeng.analytics.MobclickAgent.events.clear();
        com.umeng.analytics.MobclickAgent.profile.clear();
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                // Only static fields whose declared type is the class itself are cleared, which
                // picks out the instance field; other static fields keep their values across
                // tests.
                if (Modifier.isStatic(field.getModifiers()) && field.getType().getName().equals(name)) {
                    // Lets private fields be written.
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10000 ms after the call.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so one that already holds returns at once.
        while (!condition.getAsBoolean()) {
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            // Runs tasks that are due on the main looper, where results posted from other threads
            // land.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives other threads, such as the server's, time to post their work.
            Thread.sleep(5);
        }
    }

    /** Runs the code with System.exit refused, as a SecurityException, so the test's JVM stays up. */
    protected static void withoutExit(Runnable code) {
        SecurityManager old = System.getSecurityManager();
        // Every permission check passes except exit, so restoring the old manager afterwards is
        // not refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkPermission(java.security.Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // The SecurityException escapes code.run() to the caller, which can catch it and
                // read the exit status from the message.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            code.run();
        } finally {
            // Restored even when code throws, so later tests run under the earlier manager.
            System.setSecurityManager(old);
        }
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected static void advance(long millis) {
        // Runs what is already due before the clock moves. For example, during advance(3000) a
        // task posted with a 2000 ms delay runs, while one posted with a 4000 ms delay does not.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
