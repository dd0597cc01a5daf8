// Stand-in for the UI driver library customeElementEnhancements, which no registry serves: its
// driver here is java.awt.Robot on the current display (Xvfb in the build). It is not packed into
// the jar; where the extension is installed, the real library stands beside it.
package customeElementEnhancements;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ElementryFunctions {
	private static Robot driver;

	/** Starts the driver, as a test case's UI steps do. */
	public static void initialize() throws AWTException {
		driver = new Robot();
	}

	public static boolean isInitialized() {
		return driver != null;
	}

	/** Writes folderPath/fileName.png, a capture of the whole screen. */
	public static void takeScreenShot(String folderPath, String fileName) throws IOException {
		Rectangle screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		ImageIO.write(driver.createScreenCapture(screen), "png", new File(folderPath, fileName + ".png"));
	}

	public static void terminateAfterException() {
		driver = null;
	}
}
