/*
 * Empty interface with no members, used only as a type.
 */
package ads.mediation;

public interface AdTag {
}
