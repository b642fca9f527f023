// Stand-in for a renamed Ktor channel internal (outside code), passed only in a dead kind of ads.bidding.SingletonProvider.
package channels

class ChannelRequest
