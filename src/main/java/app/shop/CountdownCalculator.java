/*
 * Holds a start and end time in milliseconds and reports the whole days or whole hours between
 * them, truncating toward zero.
 */
package app.shop;

public class CountdownCalculator
{
  public Long end;
  public Long start;

  public CountdownCalculator()
  {
  }

  public CountdownCalculator(Long start, Long end)
  {
    this.start = start;
    this.end = end;
  }

  public final Long getDays()
  {
    return (end.longValue() - start.longValue()) / 86400000L;
  }

  public final Long getHours()
  {
    return (end.longValue() - start.longValue()) / 3600000L;
  }
}
