package unnamed;

import java.util.List;

/**
 * A room mode that pairs its seats (mode 8, sub-mode 3): one flag per pair of seats, 1 while the
 * pair is matched, so that moving away from it asks first.
 */
public interface SeatListProvider {
    List<Integer> getLoveFlags();
}
