package common

/** Marks a value handed on as one action (TaggedValue: a value with its index). */
interface Action
