/*
 * Checks that ChannelReader.getChannel returns an empty string, not null, for the plain
 * Robolectric application.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelReaderTest {

    @Test
    public void noChannelGivesEmpty() {
        assertEquals("", ChannelReader.getChannel(RuntimeEnvironment.getApplication()));
    }
}
