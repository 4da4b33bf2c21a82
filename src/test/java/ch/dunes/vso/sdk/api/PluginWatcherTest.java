/*
 * Checks that PluginWatcher's timeout date is -1 until setTimeoutDate is called. After that, the
 * date is the current time plus the trigger's timeout in seconds, and stays -1 when there is no
 * trigger or its timeout is 0.
 */
package ch.dunes.vso.sdk.api;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PluginWatcherTest {

    @Test
    void timesOutAfterTheTriggersSeconds() {
        PluginWatcher watcher = new PluginWatcher(new PluginTrigger("vc", 30, "VirtualMachine", "vm-1"));
        assertEquals(-1, watcher.getTimeoutDate());

        // The date is taken between two clock readings. With 30 seconds it must lie within 30000
        // ms after both.
        long before = System.currentTimeMillis();
        watcher.setTimeoutDate();

        assertTrue(watcher.getTimeoutDate() >= before + 30000);
        assertTrue(watcher.getTimeoutDate() <= System.currentTimeMillis() + 30000);
        assertEquals("vc", watcher.getModuleName());
    }

    @Test
    void hasNoTimeoutWithoutATriggerTimeout() {
        // A timeout of 0 and a null trigger both leave the date at -1. A null trigger also gives a
        // null module name.
        PluginWatcher noTimeout = new PluginWatcher(new PluginTrigger("vc", 0, "VirtualMachine", "vm-1"));
        noTimeout.setTimeoutDate();
        assertEquals(-1, noTimeout.getTimeoutDate());

        PluginWatcher noTrigger = new PluginWatcher(null);
        noTrigger.setTimeoutDate();
        assertEquals(-1, noTrigger.getTimeoutDate());
        assertNull(noTrigger.getModuleName());
    }
}
