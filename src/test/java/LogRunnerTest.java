/*
 * Boots the LogRunner MIDlet in a headless MicroEmulator before each test and drives it through
 * the emulator's key events. Tests then poll LogRunner's own fields (screen, ready, count,
 * selectno, game, control and others) until an expected state appears. Each key press is followed
 * by an empty task on the event thread, so the press is handled before the test reads any state.
 * The helpers build on one another: title() waits for the title screen, menuItem() opens the menu
 * from it, and play() is called on the highlighted item.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Each test starts LogRunner in MicroEmulator, headless, and drives it by the emulator's keys. */
public class LogRunnerTest {

    /**
     * Set by start(), which a test may call again to replace the running MIDlet with a fresh one.
     */
    LogRunner app;

    @Before
    public void start() {
        // Loads LogRunner through the system class loader, so the cast on the next line meets the
        // same class the test was compiled against.
        Headless.main(new String[] {"--appclassloader", "system", "LogRunner"});
        app = (LogRunner) MIDletBridge.getCurrentMIDlet();
    }

    void title() {
        // The title screen counts as reached only when screen is 1 and ready has reached 5.
        await(() -> app.screen == 1 && app.ready == 5);
    }

    static void await(BooleanSupplier state) {
        // Polls every 5 ms; once 20 seconds pass, the assertion fails the test instead of letting
        // it hang.
        long deadline = System.currentTimeMillis() + 20000;
        while (!state.getAsBoolean()) {
            assertTrue("state not reached in time", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Runs step on the emulator's event thread, after the events already queued there. */
    static void onDisplay(Runnable step) {
        // The latch reaches zero once step has run. It is polled through await rather than awaited
        // directly, so a stuck event thread still fails within the deadline.
        CountDownLatch done = new CountDownLatch(1);
        display().getDisplay().callSerially(() -> {
            step.run();
            done.countDown();
        });
        await(() -> done.getCount() == 0);
    }

    static void press(int keyCode) {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        // An empty task queued behind the press and release makes press() return only after both
        // key events are handled.
        onDisplay(() -> { });
    }

    static void key(int gameAction) {
        // Converts the game action into whatever key code the current Canvas maps it to. This
        // needs a Canvas on display, or the cast throws.
        press(((Canvas) display().getCurrent()).getKeyCode(gameAction));
    }

    void frames(int n) {
        // The frame count is sampled first, so the wait is for n frames after this call.
        int count = app.count;
        await(() -> app.count >= count + n);
    }

    /** Opens the menu and moves the highlight to the given item, 1 to 6. */
    void menuItem(int item) {
        title();
        key(Canvas.FIRE);
        await(() -> app.screen == 2);
        for (int i = 1; i < item; i++) {
            key(Canvas.DOWN);
            // A fresh local is needed because the lambda cannot capture the changing i. For item
            // 3, DOWN is pressed twice, waiting for selectno 2 and then 3.
            int row = i + 1;
            await(() -> app.selectno == row);
        }
    }

    void play() {
        key(Canvas.FIRE);
        await(() -> display().getCurrent() == app.gameCanvas && app.game == 2);
    }

    @Test
    public void startShowsLoadingBarThenTitle() {
        await(() -> app.screen == 0 && app.count >= 2);
        assertSame(app.intro, display().getCurrent());
        title();
    }

    @Test
    public void resumeRestartsWithOneTimer() {
        title();
        long start = System.currentTimeMillis();
        // Both calls run in one event-thread task. If resuming left a second timer running, frames
        // would come faster and the 1300 ms bound would fail.
        onDisplay(() -> {
            app.pauseApp();
            app.startApp();
        });
        title();
        // the loading bar takes over 20 frames, 70 ms apart
        assertTrue(System.currentTimeMillis() - start >= 1300);
    }

    @Test
    public void fireAndLeftSoftKeyOpenMenuFromTitle() {
        title();
        key(Canvas.FIRE);
        await(() -> app.screen == 2);
        // Boots a new emulator and MIDlet so the second key is tried from a fresh title screen.
        start();
        title();
        press(-6);
        await(() -> app.screen == 2);
    }

    @Test
    public void menuNavigationMovesOneRowPerPress() {
        menuItem(1);
        key(Canvas.UP);
        // UP on the first row must not move the highlight. The frames before and after DOWN show
        // it moves exactly one row, to row 2 at y 98.
        frames(2);
        key(Canvas.DOWN);
        await(() -> app.selectno == 2);
        frames(3);
        assertEquals(2, app.selectno);
        assertEquals(98, app.selecty);
    }

    @Test
    public void hexToBytesReadsBothCases() {
        // Each pair of hex digits becomes one byte: 4A is 74 and 3A is 58.
        assertArrayEquals(new byte[] {74, 58}, LogRunner.hexToBytes("4A3A"));
        assertArrayEquals(LogRunner.hexToBytes("4A3A"), LogRunner.hexToBytes("4a3a"));
    }

    @Test
    public void game2playAndHow2playOpenAndReturn() {
        menuItem(2);
        key(Canvas.FIRE);
        await(() -> app.screen == 3);
        key(Canvas.FIRE);
        await(() -> app.screen == 2);
        key(Canvas.DOWN);
        await(() -> app.selectno == 3);
        key(Canvas.FIRE);
        await(() -> app.screen == 4);
        key(Canvas.FIRE);
        await(() -> app.screen == 2);
    }

    @Test
    public void soundItemTogglesSound() {
        menuItem(4);
        key(Canvas.FIRE);
        await(() -> app.soundOff == 1);
        key(Canvas.FIRE);
        await(() -> app.soundOff == 0);
    }

    @Test
    public void topScoreKeepsTheHighestScore() throws Exception {
        // HighScore answers true only when the score beats the stored one: 5 and then 9 succeed, 3
        // does not, and 9 stays on record.
        assertTrue(app.HighScore(5));
        assertTrue(app.HighScore(9));
        assertFalse(app.HighScore(3));
        assertEquals(9, app.HighScoreDisplayDB());
        assertFalse(app.HighScore(3));
        // the store is closed again, so it can be deleted
        RecordStore.deleteRecordStore(LogRunner.DBNAME);
        menuItem(5);
        key(Canvas.FIRE);
        await(() -> app.screen == 5);
    }

    @Test
    public void exitEndsTheMidlet() {
        menuItem(6);
        key(Canvas.FIRE);
        await(() -> !(MIDletBridge.getCurrentMIDlet() instanceof LogRunner));
    }

    @Test
    public void fireTakesControlAndKeysStep() {
        menuItem(1);
        play();
        key(Canvas.FIRE);
        await(() -> app.control == 2 && app.game == 0);
        run(Canvas.RIGHT, 1);
        run(Canvas.LEFT, -1);
    }

    /** Presses the key until it pushes comp2 (rnd2 may be 0): each press steps x and comp2. */
    void run(int gameAction, int step) {
        // A press with rnd2 at 0 leaves comp2 unchanged, so pressing repeats until one press also
        // moves comp2. With step 1 and rnd2 2, x rises by 1 and comp2 by 2.
        do {
            int x = app.x;
            int comp2 = app.comp2;
            key(gameAction);
            assertEquals(x + step, app.x);
            assertEquals(comp2 + step * app.rnd2, app.comp2);
        } while (app.rnd2 == 0);
    }

    @Test
    public void computerTakesControlWithoutFire() {
        menuItem(1);
        play();
        await(() -> app.control == 1 && app.game == 0);
        // rnd1 picks whether comp2 first rises or falls
        onDisplay(() -> {
            // Fields are written on the event thread so the game loop never sees a half-made
            // change.
            app.rnd1 = -1;
            app.comp2 = 0;
            app.swing = 0;
        });
        await(() -> app.comp2 > 0);
        onDisplay(() -> {
            app.rnd1 = 0;
            app.comp2 = 0;
            app.swing = 0;
        });
        await(() -> app.comp2 < 0);
    }

    @Test
    public void fallsScoreOrCostALife() {
        menuItem(1);
        play();
        key(Canvas.FIRE);
        await(() -> app.control == 2 && app.game == 0);
        // Setting comp2 to 20 forces a fall. The first fall scores a point, and the next fall,
        // under the computer's control, costs a life.
        onDisplay(() -> app.comp2 = 20);
        await(() -> app.game == 1);
        await(() -> app.game == 2);
        assertEquals(1, app.score);
        assertEquals(3, app.life);
        await(() -> app.control == 1 && app.game == 1);
        await(() -> app.game == 2);
        assertEquals(1, app.score);
        assertEquals(2, app.life);
    }

    @Test
    public void gameOverSavesTopScoreAndPlayAgainStartsFresh() {
        menuItem(1);
        onDisplay(() -> {
            // Starting with one life makes the first lost fall end the game, which stores 6 as the
            // top score. Playing again restores 3 lives and a score of 0.
            app.life = 1;
            app.score = 6;
        });
        play();
        await(() -> display().getCurrent() == app.gameover && !app.highscorecheck);
        assertEquals(6, app.HighScoreDisplayDB());
        key(Canvas.FIRE);
        await(() -> display().getCurrent() == app.intro && app.screen == 2);
        key(Canvas.FIRE);
        await(() -> display().getCurrent() == app.gameCanvas);
        assertEquals(3, app.life);
        assertEquals(0, app.score);
    }

    @Test
    public void leftSoftKeyLeavesAndContinueReturns() {
        menuItem(1);
        play();
        key(Canvas.FIRE);
        await(() -> app.control == 2 && app.game == 0);
        onDisplay(() -> {
            app.score = 4;
            app.life = 2;
        });
        // Key code -6 is the left soft key. It leaves for the menu and sets playedOnce, and FIRE
        // then resumes with the score and lives unchanged.
        press(-6);
        await(() -> display().getCurrent() == app.intro && app.screen == 2);
        assertEquals(1, app.playedOnce);
        key(Canvas.FIRE);
        await(() -> display().getCurrent() == app.gameCanvas);
        assertEquals(4, app.score);
        assertEquals(2, app.life);
    }
}
