/*
 * Handles clicks in a CardView2 carousel, branching on the kind given at construction. Kind 0
 * walks up from a clicked inner view to its CardContainer, maps that card's position to a CardItem
 * and passes it to the click holder's target host with code 2. Other kinds act on a whole card. If
 * its position lies between the layout manager's S0() and W0() results, or scrolling is disabled,
 * a clickable card is reported with code 1. Otherwise the scroll helper's offset is used to scroll
 * it, and no click is reported.
 */
package ads.mediation;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class CardClickListener implements View.OnClickListener {

    public final int kind;
    public final CardView2 owner;

    public CardClickListener(CardView2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            // kind 0: click on a view inside a card
            case 0: {
                ViewParent parent = v.getParent();
                // If no ancestor is a CardContainer, parent ends up null and the click is ignored
                // below.
                while (parent != null && !(parent instanceof CardContainer)) {
                    parent = parent.getParent();
                }
                CardClickHolder holder = this.owner.clickHolder;
                if (holder == null || this.owner.cards == null || parent == null) {
                    return;
                }
                // The position returned by L() for the container is used directly as the index
                // into cards.
                CardItem item = this.owner.cards.get(this.owner.getCardLayoutManager().L((View) parent));
                // The holder is cast to AdEventHandler and its target to MraidBridgeListener; the
                // owner's view supplies the Context for the click.
                InterstitialAdView host = ((MraidBridgeListener) ((AdEventHandler) holder).target).owner;
                AdEventHandler targetHost = ((MraidBridgeListener) ((AdEventHandler) holder).target).host;
                if (targetHost != null) {
                    targetHost.handleCardClick(item, null, 2, host.getView().getContext());
                    return;
                }
                return;
            }
            // otherwise: click on a card; cards not fully in view are scrolled in first
            default: {
                // A locked carousel ignores card clicks, including the scroll path.
                if (this.owner.locked) {
                    return;
                }
                View child = this.owner.getCardLayoutManager().r(v);
                if (child == null) {
                    return;
                }
                LinearLayoutManager clm = this.owner.getCardLayoutManager();
                int first = clm.S0();
                int position = clm.L(child);
                int last = clm.W0();
                // Example: with S0() at 2 and W0() at 4, a card at position 3 counts as visible,
                // while one at 5 is scrolled instead.
                boolean visible = (first <= position && position <= last);
                if (visible || this.owner.scrollDisabled) {
                    // Non-clickable cards in range are neither reported nor scrolled.
                    if (v.isClickable()) {
                        CardClickHolder holder2 = this.owner.clickHolder;
                        if (holder2 != null && this.owner.cards != null) {
                            CardItem item2 = this.owner.cards.get(this.owner.getCardLayoutManager().L(child));
                            InterstitialAdView host2 = ((MraidBridgeListener) ((AdEventHandler) holder2).target).owner;
                            AdEventHandler targetHost2 = ((MraidBridgeListener) ((AdEventHandler) holder2).target).host;
                            if (targetHost2 != null) {
                                targetHost2.handleCardClick(item2, null, 1, host2.getView().getContext());
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Only the first offset element goes to j0, with 0 as the second argument; a null
                // offset leaves the carousel unchanged.
                int[] scrollOffset = this.owner.scrollHelper.b(this.owner.getCardLayoutManager(), child);
                if (scrollOffset != null) {
                    this.owner.j0(scrollOffset[0], 0, null, false);
                    return;
                }
                return;
            }
        }
    }
}
