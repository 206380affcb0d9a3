package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: it hands each layout on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lannebex.technologies.onepercent.DataBinderMapperImpl());
  }
}
