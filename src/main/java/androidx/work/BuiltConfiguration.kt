/*
 * Defines a configuration created from a builder's id, spec and tags.
 */
package androidx.work

class BuiltConfiguration(builder: ConfigurationBuilder) :
	Configuration2(builder.id, builder.spec, builder.tags)
