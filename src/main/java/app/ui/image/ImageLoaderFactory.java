/*
 * Dagger factory for ImageLoader: get and create build a new ImageLoader on every call, while
 * getInstance returns one shared factory held in SingletonHolder.
 */
package app.ui.image;

@dagger.internal.DaggerGenerated
public final class ImageLoaderFactory implements dagger.internal.Factory<ImageLoader> {

  public ImageLoaderFactory() {

  }


  public static ImageLoaderFactory getInstance() {
    return ImageLoaderFactory.SingletonHolder.getInstance();
  }

  public static ImageLoader create() {
    return new ImageLoader();
  }

  @Override
  public ImageLoader get() {
    return create();
  }

  public static final class SingletonHolder {

    /**
     * Built once, when SingletonHolder is first used.
     */
    private static final ImageLoaderFactory INSTANCE = new ImageLoaderFactory();

    private SingletonHolder(){}

    public static ImageLoaderFactory getInstance() {
      return ImageLoaderFactory.SingletonHolder.INSTANCE;
    }
  }
}
