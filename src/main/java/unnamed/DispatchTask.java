/*
 * Packs one deferred call into a Runnable: kind selects the action, and the three object slots
 * plus index carry its arguments, which run casts back to the types the action needs. The two
 * typed constructors fix kind at 0 (chat request) and 3 (country file parse). The general
 * constructor takes any kind, and what is passed must then match the casts in run.
 */
package unnamed;

import android.widget.FrameLayout;

import com.torlarex.wparty.kroom.ui.view.givegift.GiftCoinAnimator;

import java.io.File;
import java.util.ArrayList;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object first, second, third;
    public final int index;

    public DispatchTask(Object first, int index, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.index = index;
        this.second = second;
        this.third = third;
    }

    public DispatchTask(ChatRepository chatRepository, ChatRequest chatRequest, int index, Runnable runnable) {
        this.kind = 0;
        first = chatRepository;
        second = chatRequest;
        this.index = index;
        third = runnable;
    }

    public DispatchTask(CountryManager countryManager, File file, ArrayList arrayList, int index) {
        kind = 3;
        first = countryManager;
        second = file;
        third = arrayList;
        this.index = index;
    }

    @Override
    public final void run() {
        // Any kind other than 0, 1 or 2 falls to the country-file parse.
        switch (this.kind) {
            case 0:
                ChatRepository.runRequest((ChatRepository) this.first, (ChatRequest) this.second, this.index, (Runnable) this.third);
                return;
            case 1:
                // The ludo game card is shown in the container frame.
                PartyListAdapter.LudoGameHolder holder = (PartyListAdapter.LudoGameHolder) this.first;
                // A view can have only one parent, and addView throws if it already has one, so
                // the holder's view is added only while it is detached.
                if (holder.itemView.getParent() == null) {
                    ((FrameLayout) this.second).addView(holder.itemView);
                }
                return;
            case 2:
                // One step of the coin counter: the callback gets the count reached.
                ((GiftCoinAnimator.GiftAnimatorCallback) this.first).onCoinStep(this.index);
                return;
            default:
                CountryManager.parseCountryFileFor((CountryManager) this.first, (File) this.second, (ArrayList) this.third, this.index);
                return;
        }
    }
}
