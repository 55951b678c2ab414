/*
 * Builds the home page's card models once, in display order, and fans the page's refresh and
 * resume calls out to them. Only the cards that implement PowerCard receive those calls.
 */
package com.dorralin.battery.viewmodel;

import android.content.Context;

import com.dorralin.battery.entity.ads.TabInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's cards, in the order the page shows them.
 */
public class HomeViewModel {
    private final List<LayoutCard> cards = new ArrayList<>();

    /**
     * The adding order here is the order the page shows the cards in. Every card gets the same
     * context.
     */
    public HomeViewModel(Context context) {
        cards.add(new OptimizeViewModel(context));
        cards.add(new BatteryTimeViewModel(context));
        cards.add(new PowerUsageViewModel(context));
        cards.add(new CardSwitcherViewModel(context));
        cards.add(new BatteryInfoViewModel(context));
        cards.add(new KnewsViewModel(context, new TabInfo("top")));
    }

    /**
     * This returns the live list, so a caller that changes it changes the page's card set.
     */
    public List<LayoutCard> getCards() {
        return cards;
    }

    /**
     * Cards that are LayoutCard but not PowerCard are skipped, and a PowerCard that does not
     * override refresh() does nothing.
     */
    public void refresh() {
        for (LayoutCard card : cards) {
            if (card instanceof PowerCard) {
                ((PowerCard) card).refresh();
            }
        }
    }

    /**
     * Works like refresh(), but forwards the page's resume to each PowerCard.
     */
    public void onResume() {
        for (LayoutCard card : cards) {
            if (card instanceof PowerCard) {
                ((PowerCard) card).onResume();
            }
        }
    }
}
