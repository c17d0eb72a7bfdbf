package unnamed;

/**
 * A stat to send, run in the background.
 */
abstract class StatsTaskBase implements Runnable {
}
