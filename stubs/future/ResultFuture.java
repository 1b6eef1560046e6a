// Stand-in for the future type a worker's startWork returns (package future, outside this
// project): a ListenableFuture of the result.
package future;

import com.google.common.util.concurrent.ListenableFuture;

public interface ResultFuture<V> extends ListenableFuture<V> {
}
