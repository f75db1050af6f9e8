package unnamed;

public final class DispatchTask2 implements Runnable {

   public final PartySquareFragment target;
   public final int kind;

   public DispatchTask2(PartySquareFragment target, int kind) {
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
