package flags;

import ads.mediation.ConnectionListener;

/** Holds the language flag an ad response is parsed for; a card's bridge connects to it. */
public class LanguageFlagHolder implements ConnectionListener {
    public String language;
}
