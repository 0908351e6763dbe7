package de.renlerel.cfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.renlerel.net.HttpManager;

/** The host creates the app's Application class from the manifest, and its onCreate sets the user agent. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsFromManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CFC67);
        assertEquals("T3sports/1.1", HttpManager.getUserAgent());
    }
}
