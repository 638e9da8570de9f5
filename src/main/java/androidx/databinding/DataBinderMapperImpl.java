package androidx.databinding;

/**
 * The merged mapper DataBindingUtil loads by name: it hands on to the app's own mapper (which adds
 * the base-adapters mapper through collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zensavel.mobile.DataBinderMapperImpl());
    }
}
