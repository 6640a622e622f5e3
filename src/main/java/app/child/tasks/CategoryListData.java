package app.child.tasks;

import java.util.List;

public final class CategoryListData extends ListData {
    public final List categories;

    public CategoryListData(List categories) {
        this.categories = categories;
    }
}
