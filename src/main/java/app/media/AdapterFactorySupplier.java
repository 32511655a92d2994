/*
 * Guava Supplier that defers producing a value until get(), choosing between two static factory
 * helpers by kind and passing each the stored factoryArg.
 */
package app.media;

import com.google.android.exoplayer2.mediacodec.AsynchronousMediaCodecAdapter;
import com.google.common.base.Supplier;

public final class AdapterFactorySupplier implements Supplier {
  // Selects which factory helper supplies the value.
  public final int kind;
  public final int factoryArg;

  /**
   * The second parameter becomes kind: 0 selects helper a, and any other value selects helper b.
   */
  public AdapterFactorySupplier(int factoryArg, int second) {
    this.kind = second;
    this.factoryArg = factoryArg;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        return AsynchronousMediaCodecAdapter.Factory.a(factoryArg);
      default:
        return AsynchronousMediaCodecAdapter.Factory.b(factoryArg);
    }
  }
}
