package start;

import com.obdelor.TabletTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import standin.StandInRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The tablet start: SplashScreen on a large landscape screen, with the stand-in server.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = TabletTestSupport.LARGE_SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTablet {

	@Test
	public void start() throws Exception {
		Start.show(TabletTestSupport.startTablet(), "tablet-start");
	}
}
