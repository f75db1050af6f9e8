/*
 * Runs one of two carousel actions on a PartySquareFragment, with the target and kind fixed when
 * the runnable is built: kind 0 animates the carousel, and any other kind hides it if it is
 * showing.
 */
package unnamed;

public final class PartyCarouselRunnable implements Runnable {

   public final PartySquareFragment target;
   public final int kind;

   public PartyCarouselRunnable(PartySquareFragment target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      int kind;
      kind = this.kind;
      PartySquareFragment target;
      target = this.target;
      switch (kind) {
         case 0:
            PartySquareFragment.CarouselRunnableFactory.animateCarousel(target);
            break;
         default:
            PartySquareFragment.HideRunnableFactory.hideCarouselIfVisible(target);
            break;
      }
   }
}
