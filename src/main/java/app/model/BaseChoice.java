package app.model;

/** The common type of the two shared Choice instances. */
public abstract class BaseChoice {
}
