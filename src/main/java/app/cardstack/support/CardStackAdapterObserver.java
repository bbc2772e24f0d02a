package app.cardstack.support;

import androidx.recyclerview.widget.RecyclerView;

import com.yuyakaido.android.cardstackview.CardStackLayoutManager;

import app.cardstack.CardStackView;

/**
 * Keeps the top position of a CardStackView in step with its adapter. The screens hand the
 * adapter a list that starts with the card now on top (swiped cards already dropped), so after a
 * whole-list change the first item is the top card again.
 */
public final class CardStackAdapterObserver extends RecyclerView.AdapterDataObserver {

    public final CardStackView cardStackView;

    public CardStackAdapterObserver(CardStackView cardStackView) {
        this.cardStackView = cardStackView;
    }

    @Override
    public void onChanged() {
        CardStackLayoutManager manager = (CardStackLayoutManager) cardStackView.getLayoutManager();
        if (manager != null) {
            manager.setTopPosition(0);
        }
    }
}
