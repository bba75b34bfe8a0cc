package tasks;

/** A step of loading an ad: the base of the ad engine's loaders. */
public abstract class BaseTask {
}
