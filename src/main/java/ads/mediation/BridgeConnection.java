/*
 * Pairs a card item with a listener, both fixed at construction, and carries an int state that
 * starts at zero and that nothing in this class changes.
 */
package ads.mediation;

import flags.LanguageFlagHolder;

public final class BridgeConnection implements AdTag {
    public final CardItem bridge;
    public final ConnectionListener connection;
    public int state;

    public BridgeConnection(CardItem cardItem, LanguageFlagHolder languageFlagHolder) {
        this.bridge = cardItem;
        this.connection = languageFlagHolder;
    }
}
