/*
 * Two sample widths, 8 and 16 bits, read through value.
 */
package audio.format;

/**
 * サンプルあたりのビット数
 */
public enum SampleBit {
  SampleBit8(8),
  SampleBit16(16);

  /** ビット数 */
  public final int value;

  SampleBit(final int value) {
    this.value = value;
  }
}
