package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates (the data-binding compiler writes this
 * class into every app that uses data binding). It delegates to the app's own mapper,
 * com.aldatix.DataBinderMapperImpl (which adds the UI kit's), loaded by name on first use.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.aldatix"); // the feature package: its DataBinderMapperImpl is loaded
    }
}
