package unnamed;

import java.util.List;

/** The latest winners of the wheel of fortune, one line of text each. */
public class DrawRecords {
    public List<String> records;
}
