package unnamed;

/**
 * The featured topics (feedTopic.selectList), one row per topic; a row opens that topic's page.
 */
public class TopicFragment extends ListFragment {

    @Override
    public BaseRecyclerAdapter<DataInfo, ItemViewHolder> createAdapter() {
        return new DynamicTopicAdapter();
    }

    @Override
    public BaseLoader obtainDataSource() {
        return new TopicListLoader();
    }
}
