package start;

import com.syretix.obdelor.TvTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInRunner;

/**
 * The TV start: LoginActivity on a TV screen, with the stand-in server.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = TvTestSupport.TV_SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTv {

	@Test
	public void start() throws Exception {
		Start.show(TvTestSupport.startTv(), "tv-start");
	}
}
