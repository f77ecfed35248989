# i2c.tpl template I2C driver #
@i2c_bus: Integer "I2C bus" = "1"
