/*
 * Abstract item keyed by a string id that also carries an index, a count and an arbitrary payload.
 */
package ads.mediation;

import java.util.Objects;

public abstract class KeyedItem {
    public final String id;
    public int index;
    public int count;
    public Object payload;

    public KeyedItem(String str) {
        this.id = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        KeyedItem other = (KeyedItem) obj;
        // Equality requires the same concrete class and matching id, index, count and payload, and
        // the payload may be null on both sides.
        return this.index == other.index && this.count == other.count && this.id.equals(other.id) && Objects.equals(this.payload, other.payload);
    }

    @Override
    public int hashCode() {
        // The hash uses only id, which stays consistent with equals because equal items share an
        // id. Changing index, count or payload therefore does not change the hash.
        return Objects.hash(this.id);
    }
}
