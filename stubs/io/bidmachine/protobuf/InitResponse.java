// Stand-in for the BidMachine SDK's init response (outside code: ad SDK): the type only.
package io.bidmachine.protobuf;

public class InitResponse {
}
