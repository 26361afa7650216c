package androidx.databinding;

/**
 * The mapper that DataBindingUtil looks up: it hands the layouts to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new com.lplay.lplayer.DataBinderMapperImpl());
  }
}
